package com.calsalin.weather;

public final class R
{
}
