/*
 * A TextView that applies a font from XML attributes through Font.setCustomFont with the
 * FontableTextView styleable, in both constructors that take attributes.
 */
package com.talridor.delivery_shop_5ka.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.talridor.delivery_shop_5ka.R

class FontableTextView : TextView {
    /**
     * Created from code without attributes, it keeps the default typeface.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        Font.setCustomFont(
            this,
            context,
            attrs,
            R.styleable.FontableTextView,
            0
        )
    }

    /**
     * defStyle goes only to the TextView constructor, while the font call passes 0 just as the
     * two-argument constructor does.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        Font.setCustomFont(
            this,
            context,
            attrs,
            R.styleable.FontableTextView,
            0
        )
    }
}
