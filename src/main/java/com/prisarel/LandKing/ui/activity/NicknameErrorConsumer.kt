/*
 * Serves as the error handler for MyProfileActivity's nickname text stream.
 */
package com.prisarel.LandKing.ui.activity

import io.reactivex.functions.Consumer

object NicknameErrorConsumer : Consumer<Throwable> {
    override fun accept(data: Throwable) {
    }
}
