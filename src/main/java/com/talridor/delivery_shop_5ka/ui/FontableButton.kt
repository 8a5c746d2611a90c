/*
 * A Button that turns off all-caps text in every constructor and, when XML attributes are present,
 * applies a font through Font.setCustomFont with the FontableButton styleable.
 */
package com.talridor.delivery_shop_5ka.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

import com.talridor.delivery_shop_5ka.R

class FontableButton : Button {
    /**
     * Created from code without attributes, so only all-caps is turned off and no custom font is
     * applied.
     */
    constructor(context: Context) : super(context) {
        isAllCaps = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isAllCaps = false
        // The three-argument constructor repeats this call, so font setup changes must be made in
        // both places.
        Font.setCustomFont(
            this,
            context,
            attrs,
            R.styleable.FontableButton,
            0
        )
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        isAllCaps = false
        Font.setCustomFont(
            this,
            context,
            attrs,
            R.styleable.FontableButton,
            0
        )
    }
}
