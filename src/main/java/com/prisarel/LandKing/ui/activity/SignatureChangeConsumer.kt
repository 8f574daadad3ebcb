/*
 * Serves as the onNext handler for MyProfileActivity's limited signature text stream.
 */
package com.prisarel.LandKing.ui.activity

import io.reactivex.functions.Consumer

object SignatureChangeConsumer : Consumer<String> {
    override fun accept(data: String) {
    }
}
