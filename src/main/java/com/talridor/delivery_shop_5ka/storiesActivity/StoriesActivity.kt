/*
 * Plays a timed sequence of full-screen stories. The progress view times each story and calls
 * onNextStory, onPreviousStory and onCompleted, and the activity swaps the image and text at
 * counter. Pressing the reverse or skip area pauses the timer, and releasing it resumes the timer.
 * A release after more than limit milliseconds consumes the event, so the click that would step
 * the story does not fire. When the last story finishes, the activity sets a result of 10 and
 * closes.
 */
package com.talridor.delivery_shop_5ka.storiesActivity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.talridor.delivery_shop_5ka.R
import com.talridor.delivery_shop_5ka.databinding.StoriesActivityBinding
import com.talridor.delivery_shop_5ka.options.Extensions
import com.talridor.delivery_shop_5ka.ui.binding.viewBindingActivity
import com.talridor.delivery_shop_5ka.ui.storiesView.CustomInstStoriesView

/**
 * Shows four stories in order. counter indexes both storiesImageArray and storiesTextArray, so
 * the two arrays must keep the same length and match setStoriesCount(4).
 */
class StoriesActivity : AppCompatActivity(R.layout.stories_activity), CustomInstStoriesView.StoriesListener {

    /**
     * Binds from the stories_main_container view found in the layout given to the
     * AppCompatActivity constructor.
     */
    private val viewBinding: StoriesActivityBinding by viewBindingActivity(){
        StoriesActivityBinding.bind(it.findViewById(R.id.stories_main_container))
    }

    /**
     * Index of the story on screen, kept between 0 and the last array index by onNextStory and
     * onPreviousStory.
     */
    private var counter = 0
    /**
     * Time of the last ACTION_DOWN in milliseconds, read on ACTION_UP to measure how long the
     * press lasted.
     */
    private var pressTime = 0L

    private val storiesImageArray = intArrayOf(
        R.drawable.story1,
        R.drawable.story2,
        R.drawable.story3,
        R.drawable.story4
    )

    private val storiesTextArray = arrayOf(
        "Доставка\nот 45 минут\n",
        "Мы выбираем\nпродукты как\nдля себя",
        "В 2 раза\nбольше баллов\nс ВЫРУЧАЙ-картой",
        "Ассортимент\nзависит от адреса\nдоставки"
    )

    /**
     * Press length in milliseconds above which a release counts as a hold rather than a tap.
     */
    private var limit = 500L

    companion object {
        const val REQUEST_CODE_STORIES = 2
    }

    private val onTouchListener = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                viewBinding.storiesProgressView.pause()
                // Returning false lets the view keep handling the press, so a short tap can still
                // become a click.
                return@OnTouchListener false
            }
            MotionEvent.ACTION_UP -> {
                val now = System.currentTimeMillis()
                viewBinding.storiesProgressView.resume()
                // Example: a press at 1000 released at 1700 gives 700 > 500, so true consumes the
                // release and no click fires. A 300 ms tap returns false, and the click handler
                // runs reverse or skip.
                return@OnTouchListener limit < now - pressTime
            }
        }
        return@OnTouchListener false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Extensions.setStatusBarColor(this, R.color.redSystemBarColor)
        // Configures the timer before startStories, with each story lasting 2600 ms unless paused.
        viewBinding.storiesProgressView.setStoriesCount(4)
        viewBinding.storiesProgressView.setStoryDuration(2600L)
        viewBinding.storiesProgressView.setStoriesListener(this)
        viewBinding.storiesProgressView.startStories()
        // counter is still 0 here, so the first image and text are shown directly.
        viewBinding.storyImageView.setImageResource(storiesImageArray[counter])
        viewBinding.storyTextView.text = storiesTextArray[counter]
        // Each area gets a click listener for stepping and the shared touch listener for pausing
        // and detecting a hold.
        viewBinding.reverse.setOnClickListener { viewBinding.storiesProgressView.reverse() }
        viewBinding.reverse.setOnTouchListener(onTouchListener)
        viewBinding.skip.setOnClickListener { viewBinding.storiesProgressView.skip() }
        viewBinding.skip.setOnTouchListener(onTouchListener)

    }

    override fun onNextStory() {
        // Stays on the last story, so counter never exceeds storiesImageArray.size - 1.
        if (((counter + 1)==storiesImageArray.size)){
            return
        }
        viewBinding.storyImageView.setImageResource(storiesImageArray[++counter])
        viewBinding.storyTextView.text = storiesTextArray[counter]
    }

    override fun onPreviousStory() {
        // At the first story a previous call does nothing, so counter stays at 0.
        if (((counter - 1)<0)){
            return
        }
        // Pre-decrement moves counter before indexing, so both arrays are read at the new
        // position.
        viewBinding.storyImageView.setImageResource(storiesImageArray[--counter])
        viewBinding.storyTextView.text = storiesTextArray[counter]
    }

    override fun onCompleted() {
        finishActivity()
    }

    private fun finishActivity() {
        // Sets a result of 10 for the launching activity before closing.
        setResult(10)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.storiesProgressView.destroy()
    }
}
