/*
 * Supplies a lazy-list footer item that tells the user no more friend requests remain, built from
 * a localized string wrapped in dashes and centred across the row.
 */
package com.ll.avatar.imui.chat.newfriends

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ll.avatar.ui.compose.partyui.PartyTextStyle

/**
 * Padding comes before height, so the 20 dp top gap sits outside the 46 dp text box and the footer
 * takes 66 dp in total. The text colour and style come from shared resources, so changing them
 * alters other screens too.
 */
private val FriendRequestNoMoreFooter: @Composable (LazyItemScope) -> Unit = {
                Text(
                    text = "- ${stringResource(id = com.ll.avatar.mobile.R.string.no_more)} -",
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .height(46.dp),
                    color = colorResource(id = com.ll.avatar.rn.R.color.t4),
                    textAlign = TextAlign.Center,
                    style = PartyTextStyle.caption2

                )
            }
