package com.zenlanor.cma.beauty.center;

// An entry of the beauty center; the banner widget only holds and counts them.
public class BeautyCenterItem
{
}
