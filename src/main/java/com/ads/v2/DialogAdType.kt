/*
 * Dialog ad styles: after closing, Default shows the big banner and Single shows the banner.
 */
package com.ads.v2

enum class DialogAdType {
    Default, Single
}
