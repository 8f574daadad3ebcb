/*
 * Serves as the error handler for MyProfileActivity's signature text stream.
 */
package com.prisarel.LandKing.ui.activity

import io.reactivex.functions.Consumer

object SignatureErrorConsumer : Consumer<Throwable> {
    override fun accept(data: Throwable) {
    }
}
