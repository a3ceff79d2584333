/*
 * Declares three plain enum constants, A, B and C, nothing more.
 */
package com.ads.v2

enum class LogicType {
    A, B, C
}
