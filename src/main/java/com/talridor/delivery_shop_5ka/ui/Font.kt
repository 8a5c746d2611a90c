package com.talridor.delivery_shop_5ka.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

object Font {
    /**
     * Reads a font file name (a path under assets/) from the styleable attribute at index and
     * applies that font; a view without the attribute keeps its font.
     */
    fun setCustomFont(view: TextView, context: Context, attrs: AttributeSet, styleable: IntArray, index: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, styleable)
        val fontName = typedArray.getString(index)
        typedArray.recycle()
        if (fontName != null) {
            view.typeface = Typeface.createFromAsset(context.assets, fontName)
        }
    }
}
