package com.talridor.delivery_shop_5ka.ui.storiesView

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.talridor.delivery_shop_5ka.databinding.PausableProgressBinding

/**
 * A row of progress segments, one a story. The running segment fills over the story's duration;
 * when it is full the next one starts (onNextStory), and after the last one onCompleted is called.
 */
class CustomInstStoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface StoriesListener {
        fun onNextStory()
        fun onPreviousStory()
        fun onCompleted()
    }

    private val segments = ArrayList<PausableProgressBinding>()
    private var storyDuration = 2_000L
    private var storiesListener: StoriesListener? = null
    private var current = -1
    private val fillHandler = Handler(Looper.getMainLooper())
    private var running = false
    private var shownMillis = 0L // of the running story, until the last pause
    private var resumedAt = 0L

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesCount(storiesCount: Int) {
        removeAllViews()
        segments.clear()
        repeat(storiesCount) {
            segments.add(PausableProgressBinding.inflate(LayoutInflater.from(context), this, true))
        }
    }

    fun setStoryDuration(duration: Long) {
        storyDuration = duration
    }

    fun setStoriesListener(storiesListener: StoriesListener) {
        this.storiesListener = storiesListener
    }

    fun startStories() {
        if (segments.isNotEmpty()) start(0)
    }

    /** Fills the running segment at once and goes on to the next story. */
    fun skip() {
        if (current in segments.indices) next()
    }

    /** Goes back one story; on the first one, starts it again. */
    fun reverse() {
        if (current !in segments.indices) return
        if (current > 0) {
            storiesListener?.onPreviousStory()
            start(current - 1)
        } else {
            start(0)
        }
    }

    /** Holds the running fill where it is. */
    fun pause() {
        if (!running) return
        shownMillis += SystemClock.uptimeMillis() - resumedAt
        stop()
    }

    fun resume() {
        if (running || current !in segments.indices) return
        resumedAt = SystemClock.uptimeMillis()
        running = true
        fillHandler.post(tick)
    }

    fun destroy() {
        stop()
    }

    private fun start(index: Int) {
        stop()
        current = index
        segments.forEachIndexed { i, segment ->
            segment.maxProgress.visibility = if (i < index) View.VISIBLE else View.GONE
            segment.frontProgress.visibility = if (i == index) View.VISIBLE else View.INVISIBLE
        }
        segments[index].frontProgress.pivotX = 0f
        segments[index].frontProgress.scaleX = 0f
        shownMillis = 0
        resume()
    }

    // The fill follows the clock (not animator scales, which a device may switch off)
    private val tick: Runnable = object : Runnable {
        override fun run() {
            val shown = shownMillis + SystemClock.uptimeMillis() - resumedAt
            if (shown >= storyDuration) {
                next()
            } else {
                segments[current].frontProgress.scaleX = shown.toFloat() / storyDuration
                fillHandler.postDelayed(this, FRAME_MILLIS)
            }
        }
    }

    private fun next() {
        if (current + 1 < segments.size) {
            storiesListener?.onNextStory()
            start(current + 1)
        } else {
            stop()
            segments[current].maxProgress.visibility = View.VISIBLE
            current = segments.size
            storiesListener?.onCompleted()
        }
    }

    private fun stop() {
        running = false
        fillHandler.removeCallbacks(tick)
    }

    private companion object {
        const val FRAME_MILLIS = 16L
    }
}
