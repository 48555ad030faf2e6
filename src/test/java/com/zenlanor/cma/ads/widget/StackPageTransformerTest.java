/*
 * Checks StackPageTransformer's per-position rules on one 300 × 400 view, for a stack of depth 2
 * with vertical orientation and default alignment. A position far behind (−3.5) or past the flip
 * (1.5) hides the page, and −1 shrinks and fades it behind the front. A position between 0 and 1
 * turns the page away about its bottom edge, and 0 restores the upright front page.
 */
package com.zenlanor.cma.ads.widget;

import static org.junit.Assert.*;

import android.view.View;

import com.zenlanor.cma.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class StackPageTransformerTest {
    @Test
    public void stackRules() {
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 300, 400);
        StackPageTransformer transformer = new StackPageTransformer(2, Orientation.VERTICAL, StackAlignment.DEFAULT);

        // beyond the stack of two, and past the flip: hidden
        transformer.transformPage(page, -3.5f);
        assertEquals(0f, page.getAlpha(), 0f);
        transformer.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0f);

        // one page behind: smaller and fainter, held over the front page with a step of spacing
        transformer.transformPage(page, -1f);
        assertEquals(0.85f, page.getScaleX(), 1e-4f);
        assertEquals(0.85f, page.getScaleY(), 1e-4f);
        assertEquals(2f / 3f, page.getAlpha(), 1e-4f);
        // Expected translation: 400 − 30 + 13.33 ≈ 383.33 px, with a tolerance of 0.01.
        assertEquals(400f - 30f + 40f / 3f, page.getTranslationY(), 1e-2f);

        // leaving: hinged on its far edge, turning away, fading, flattening
        transformer.transformPage(page, 0.5f);
        // The pivot at 400 is the bottom edge. At 0.5 the page is half faded and partly turned; at
        // 1 it is fully turned to −90°, flattened to scale 0 and invisible.
        assertEquals(400f, page.getPivotY(), 0f);
        assertEquals(0.5f, page.getAlpha(), 1e-4f);
        assertEquals(0.9f, page.getScaleX(), 1e-4f);
        assertTrue(page.getRotationX() < 0f && page.getRotationX() > -90f);
        assertTrue(page.getScaleY() > 0f && page.getScaleY() < 0.9f);
        transformer.transformPage(page, 1f);
        assertEquals(-90f, page.getRotationX(), 1e-3f);
        assertEquals(0f, page.getScaleY(), 1e-4f);
        assertEquals(0f, page.getAlpha(), 0f);

        // back at the front: upright, full alpha, scale 0.9
        transformer.transformPage(page, 0f);
        assertEquals(0f, page.getRotationX(), 0f);
        assertEquals(200f, page.getPivotY(), 0f);
        assertEquals(1f, page.getAlpha(), 0f);
        assertEquals(0.9f, page.getScaleY(), 1e-4f);
    }
}
