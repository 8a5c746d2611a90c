package com.talridor.delivery_shop_5ka.ui.storiesView

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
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
    private var animator: ValueAnimator? = null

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

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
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
        val front = segments[index].frontProgress
        front.pivotX = 0f
        front.scaleX = 0f
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = storyDuration
            interpolator = LinearInterpolator()
            addUpdateListener { front.scaleX = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    next()
                }
            })
            start()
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
        animator?.let {
            animator = null
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            it.cancel()
        }
    }
}
