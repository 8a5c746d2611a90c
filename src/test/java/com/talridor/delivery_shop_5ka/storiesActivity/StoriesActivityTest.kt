/*
 * Drives the stories screen under Robolectric: four stories advance on their own every 2,700 ms,
 * the skip and reverse buttons step through them, and holding a button stops the timer. Running
 * past the last story, by time or by skip, finishes the activity with result code 10.
 */
package com.talridor.delivery_shop_5ka.storiesActivity

import android.view.MotionEvent
import android.view.View
import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.databinding.StoriesActivityBinding
import com.talridor.delivery_shop_5ka.idleFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoriesActivityTest {
    private lateinit var activity: StoriesActivity
    private lateinit var binding: StoriesActivityBinding
    /**
     * Takes only the part before the first newline, so a check compares the story's title whatever
     * follows it.
     */
    private val story get() = binding.storyTextView.text.toString().substringBefore('\n')
    private val image get() = shadowOf(binding.storyImageView.drawable).createdFromResId

    @Before
    fun start() {
        activity = Robolectric.buildActivity(StoriesActivity::class.java).setup().get()
        binding = StoriesActivityBinding.bind(activity.requireViewById(R.id.stories_main_container))
    }

    private fun touch(view: View, action: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))

    @Test
    fun storiesRunOneAfterAnotherAndFinishWithResult10() {
        assertEquals(4, binding.storiesProgressView.childCount)
        assertEquals("Доставка", story)
        assertEquals(R.drawable.story1, image)
        idleFor(2_700)
        assertEquals("Мы выбираем", story)
        assertEquals(R.drawable.story2, image)
        // Three more periods bring the third story at 5,400 ms, the fourth at 8,100 and the finish
        // at 10,800, with the fourth story still on screen as the activity finishes.
        idleFor(2_700 * 3)
        assertTrue(activity.isFinishing)
        assertEquals(10, shadowOf(activity).resultCode)
        assertEquals("Ассортимент", story)
    }

    @Test
    fun tapRightSkipsTapLeftGoesBack() {
        binding.skip.performClick()
        binding.skip.performClick()
        assertEquals("В 2 раза", story)
        binding.reverse.performClick()
        assertEquals("Мы выбираем", story)
        binding.reverse.performClick()
        // Reverse on the first story stays on it and does not finish the activity.
        binding.reverse.performClick()
        assertEquals("Доставка", story)
        assertFalse(activity.isFinishing)
        idleFor(2_700)
        assertEquals("Мы выбираем", story)
        repeat(3) { binding.skip.performClick() }
        assertTrue(activity.isFinishing)
        assertEquals(10, shadowOf(activity).resultCode)
    }

    @Test
    fun holdPausesTheStory() {
        idleFor(1_000)
        touch(binding.skip, MotionEvent.ACTION_DOWN)
        idleFor(5_000)
        assertEquals("Доставка", story)
        // A real wait comes before the release. The checks after it show that the release neither
        // skips nor restarts the story: 1,000 ms before the hold plus 1,500 stays under 2,700, and
        // 200 more reaches it.
        Thread.sleep(600)
        assertTrue(touch(binding.skip, MotionEvent.ACTION_UP))
        assertEquals("Доставка", story)
        idleFor(1_500)
        assertEquals("Доставка", story)
        idleFor(200)
        assertEquals("Мы выбираем", story)
    }
}
