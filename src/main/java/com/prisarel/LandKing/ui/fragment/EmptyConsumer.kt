/*
 * Supplies an RxJava consumer that accepts any value and ignores it.
 */
package com.prisarel.LandKing.ui.fragment

import io.reactivex.functions.Consumer

internal object EmptyConsumer : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(t: Any?) {
        // do nothing
    }
}
