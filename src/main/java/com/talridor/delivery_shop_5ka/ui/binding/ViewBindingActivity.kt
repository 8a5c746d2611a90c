package com.talridor.delivery_shop_5ka.ui.binding

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds on first use, so it must not be read before the activity's content view is set.
 */
fun <A : Activity, T : ViewBinding> A.viewBindingActivity(viewBinder: (A) -> T): ReadOnlyProperty<A, T> =
    ActivityViewBindingProperty(viewBinder)

fun <A : Activity, T : ViewBinding> A.viewBindingActivity(
    viewBindingFactory: (View) -> T,
    @IdRes viewBindingRootId: Int
): ReadOnlyProperty<A, T> =
    ActivityViewBindingProperty { activity ->
        viewBindingFactory(ActivityCompat.requireViewById(activity, viewBindingRootId))
    }

private class ActivityViewBindingProperty<A : Activity, T : ViewBinding>(
    private val viewBinder: (A) -> T
) : ReadOnlyProperty<A, T> {
    private var viewBinding: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T =
        viewBinding ?: viewBinder(thisRef).also { viewBinding = it }
}
