/*
 * Serves as the onNext handler for MyProfileActivity's limited nickname text stream.
 */
package com.prisarel.LandKing.ui.activity

import io.reactivex.functions.Consumer

object NicknameChangeConsumer : Consumer<String> {
    override fun accept(data: String) {
    }
}
