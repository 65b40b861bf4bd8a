/*
 * Common parent of header and game rows in the chooser.
 */
package com.ll.avatar.mobile.ui.gamechoose

sealed class IChooseModel
