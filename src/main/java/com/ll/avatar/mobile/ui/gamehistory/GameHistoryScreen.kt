/*
 * Renders a game-history detail page in Compose. It shows a nav bar, then a lazy list with a
 * header card for the played game and, when a record is present, a card listing the session's time
 * and players. The top-level screen takes the record and three callbacks and passes onAdd and goto
 * down to the header, the session card and each player row. None of these composables keep their
 * own remembered state. All navigation goes through goto, which receives a destination id and a
 * Bundle, so the host performs the navigation.
 */
package com.ll.avatar.mobile.ui.gamehistory

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.Player
import com.ll.avatar.mobile.MainApplication
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.login_mgr.LoginMoreFragment
import com.ll.avatar.mobile.ui.gamedetailpage.GameDetailPageFragmentArgs
import com.ll.avatar.mobile.ui.userpage.UserPageFragmentArgs
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.ll.avatar.mobile.ui.userpage.gamerecord.GameRecordBean
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.AvatarImage
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.base.clickableReact
import com.ll.avatar.ui.compose.partyui.PartyColors
import com.ll.avatar.ui.compose.partyui.PartyTextStyle
import com.ll.avatar.ui.iconfont.iconFontFamily
import com.ll.avatar.ui.utils.ToastUtil
import com.ll.avatar.ui.utils.dp2pix

// 历史对局
@Composable
fun GameHistoryScreen(
    record: GameRecordBean?,
    onAdd: (userId:String) -> Unit,
    goto: (Int, bundle: Bundle) -> Unit,
    onBack: () -> Unit
){
    AvatarTheme {
        Column(
            modifier = Modifier.background(PartyColors.backGround),
            Arrangement.Top,
            Alignment.Start
        ) {
            // The title comes from a string resource, and onBack is handed straight to the bar, so
            // the host decides what going back means.
            ComposeNavBar(
                title = stringResource(id = R.string.reasoning_detial),
                onBack = onBack
            )
            // The list holds at most two items. The header is always added, even for a null
            // record, in which case it shows empty text and fallbacks. The session card is added
            // only when a record exists.
            LazyColumn(){
                item {
                    GameHistoryHead(goto, record)
                }
                // let gives a non-null record, which GameHistoryItem requires, so a null record
                // simply omits the second item.
                record?.let { gameRecord ->
                    item {
                        GameHistoryItem(onAdd, goto, gameRecord)
                    }
                }
            }
        }
    }
}

/**
 * Draws the game card from a nullable record. Tapping the card opens the game detail page, but
 * only when the record and its gameId are non-null; otherwise the tap does nothing. The name and
 * info lines sit to the right of the icon, and the arrow glyph is fixed at the end.
 */
@Composable
fun GameHistoryHead(
    goto: (Int, bundle: Bundle) -> Unit,
    gameRecord: GameRecordBean?
) {
    Column(
        Modifier.padding(horizontal = 16.dp)
            .background(
                colorResource(id = R.color.c1_1),
                RoundedCornerShape(18.dp)
            ),
        Arrangement.Top,
        Alignment.Start
    ) {
        // Because padding comes before clickableReact in the chain, the tappable area is the
        // content inside the 12dp inset, not the whole card.
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .padding(12.dp)
                .clickableReact(onClick = {
                    gameRecord?.gameId?.let {
                        // The game id reaches the detail page only through the generated args'
                        // toBundle, so a change to that page's arguments must be matched here.
                        goto(R.id.navigation_game_detail_page, GameDetailPageFragmentArgs(it).toBundle())
                    }
                })
        ) {
            val (icon, name, info, arrow) = createRefs()
            // A packed chain keeps name and info together as one block, centred between the icon's
            // top and bottom rather than spread apart.
            createVerticalChain(name, info, chainStyle = ChainStyle.Packed)
            val context = LocalContext.current
            // Coil transformations work in pixels, so the 12dp radius is converted with dp2pix to
            // match the 12dp rounded background drawn behind the 60dp image.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(context)
                        .data(data = gameRecord?.iconURL)
                        .transformations(RoundedCornersTransformation(12f.dp2pix(context)))
                        .build()
                ),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
                    .background(colorResource(id = R.color.c3), RoundedCornerShape(12.dp))
                    .height(60.dp)
                    .width(60.dp),
                contentScale = ContentScale.Crop,
            )
            // fillToConstraints lets the name take the width between the icon (+16dp) and the
            // arrow (−22dp), so long names are cut to one line with an ellipsis instead of pushing
            // the arrow.
            Text(
                text = gameRecord?.gameName ?: "",
                Modifier
                    .constrainAs(name) {
                        top.linkTo(icon.top)
                        bottom.linkTo(info.top)
                        start.linkTo(icon.end, margin = 16.dp)
                        end.linkTo(arrow.start,margin=22.dp)
                        width = Dimension.fillToConstraints
                    },
                colorResource(id = R.color.t1),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = PartyTextStyle.title1
            )
            // The line is built by concatenation as players / minutes+unit / type. With a null
            // record each value falls back to "", so the separators and minute unit still show.
            Text(
                text = stringResource(
                    id = R.string.players_number,
                    gameRecord?.getPlayerNum() ?: ""
                ) + " / " +
                        (gameRecord?.getSuggestedPlayTimeMinutes() ?: "") +
                        stringResource(id = R.string.gameInfo_minute) + " / " +
                        (gameRecord?.getGameTypeText() ?: ""),
                Modifier
                    .constrainAs(info) {
                        // Unlike the name, info ends at the arrow with no margin, so it can run up
                        // to 22dp wider than the name.
                        top.linkTo(name.bottom, margin = 4.dp)
                        bottom.linkTo(icon.bottom)
                        start.linkTo(icon.end, margin = 16.dp)
                        end.linkTo(arrow.start)
                        width = Dimension.fillToConstraints
                    },
                colorResource(id = R.color.m2_2),
                style = PartyTextStyle.caption2
            )
            // The arrow is a glyph from a string resource, drawn with iconFontFamily. Changing the
            // font or the string changes the icon.
            Text(
                text = stringResource(id = R.string.svg_arrowhead_right),
                modifier = Modifier.constrainAs(arrow) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
                colorResource(id = R.color.t4),
                fontFamily = iconFontFamily,
                fontSize = 16.sp
            )
        }
    }
}


/**
 * Draws one session. A 37dp header row shows the start date and duration, and an inner rounded
 * panel holds one PlayItem per player. A null player list leaves the panel empty.
 */
@Composable
fun GameHistoryItem(
    onAdd: (userId:String) -> Unit,
    goto: (Int, bundle: Bundle) -> Unit,
    gameRecord: GameRecordBean
){
    Column(
        Modifier.padding(start=16.dp, top=0.dp, end=16.dp, bottom=26.dp)
            .background(
                colorResource(id = R.color.a4),
                RoundedCornerShape(14.dp)
            ),
        Arrangement.Top,
        Alignment.Start
    ) {
        Row(
            Modifier
                .height(37.dp)
                .fillMaxWidth()
                .padding(horizontal=20.dp, vertical=0.dp),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Text(
                text = gameRecord.getBeginDate(),
                color= colorResource(id = R.color.m2_1),
                fontSize = 12.sp,
                style= PartyTextStyle.caption2
            )
            // Below 60 minutes only the minute count is shown. From 60 up, integer division and
            // remainder split it into hours and minutes. For an integer value, 135 gives "2" and
            // "15", 60 gives "1" and "0", and 59 stays "59".
            Text(
                text =
                if(gameRecord.getPlayTimeMinute() < 60){
                    stringResource(
                        id = R.string.reasoning_time_cost,
                        gameRecord.getPlayTimeMinute().toString()
                    )
                }else{
                    stringResource(
                        id = R.string.reasoning_time_cost_hour,
                        (gameRecord.getPlayTimeMinute() / 60).toString(),
                        (gameRecord.getPlayTimeMinute() % 60).toString()
                    )
                },
                Modifier.padding(start=6.dp),
                color= colorResource(id = R.color.m2_1),
                fontSize = 12.sp,
                style= PartyTextStyle.caption2
            )
        }
        // This inner panel uses a3 over the outer a4 card with the same 14dp radius, so the player
        // list appears as a nested block below the date row.
        Column(
            Modifier.background(
                colorResource(id = R.color.a3),
                RoundedCornerShape(14.dp)
            ),
            Arrangement.Top,
            Alignment.Start
        ) {
            // Players are composed in list order without keys, so each row's position in the list
            // decides which composition it reuses.
            gameRecord.gamePlayers?.forEach {
                PlayItem(onAdd, goto, it)
            }
        }
    }
}

/**
 * Draws one 70dp player row. Tapping the circular avatar opens the user page, with the recent-play
 * friend request source name passed along with the user id. The name line shows a localized "me"
 * label for the signed-in user. Every other player gets an action pill.
 */
@Composable
fun PlayItem(
    onAdd: (userId:String) -> Unit,
    goto: (Int, bundle: Bundle) -> Unit,
    player: Player
) {
    // Both flags are plain values, not wrapped in remember. They are re-read whenever this row
    // recomposes, and a null user id is checked as "".
    val isMe = LoginModule.get().isMeByUserId(player.user_id?:"")
    val isFriend = OzoneLayer.friendService.isFriend(player.user_id?:"")
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
    ) {
        val (avatar, action, name, info) = createRefs()
        createVerticalChain(name, info, chainStyle = ChainStyle.Packed)
        // clip comes before clickableReact, so the white ripple and the tap area follow the
        // circle, not the square bounds.
        AvatarImage(
            iconURL = player.icon_url,
            modifier = Modifier
                .padding(start = 16.dp)
                .size(50.dp)
                .constrainAs(avatar) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                }
                .clip(CircleShape)
                .clickableReact(rippleColor = Color.White, onClick = { goto(R.id.navigation_user_page,
                    // Only the user id is passed to the user page; a null id becomes "".
                    UserPageFragmentArgs(player.user_id ?: "", FriendRequestSource.FRIEND_REQUEST_SOURCE_RECENT_PLAY.name).toBundle()
                )})
        )
        // When isMe is true, the localized self label replaces the player's name. Otherwise a null
        // name shows as empty text.
        Text(
            text = if (isMe){
                stringResource(id = R.string.reasoning_detial_me)
            } else {
                (player.name ?: "")
            },
            modifier = Modifier.constrainAs(name) {
                top.linkTo(avatar.top)
                start.linkTo(avatar.end)
                end.linkTo(action.start, margin=8.dp)
                width = Dimension.fillToConstraints
            },
            color = colorResource(id = R.color.t1),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = PartyTextStyle.title1
        )
        // No action pill is drawn for the signed-in user, and the name then stretches to where the
        // pill would be.
        if(isMe==false){
            // Modifier order matters here. The outer end padding acts as a margin, clip and
            // clickable shape the tap area to the pill, and the final padding sets the pill's
            // inner spacing.
            Text(
                text =
                if(isFriend){
                    stringResource(id = R.string.common_message_sent)
                }else{
                    stringResource(id = R.string.common_add_friend)
                },
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clip(RoundedCornerShape(26.dp))
                    .clickable(
                        onClick = {
                            if(isFriend){
                                // The onClick lambda is not composable and cannot call
                                // stringResource, so the text is loaded through the application
                                // context.
                                ToastUtil.showToast(
                                    MainApplication.app.baseContext.getString(
                                        R.string.common_wait_friend_accept
                                    ))
                            }else{
                                // onAdd runs first with the user id, or "" when null. Then goto
                                // opens the login fragment with the "game_player" label under
                                // LoginMoreFragment.LoginLabel.
                                onAdd(player.user_id?:"")
                                goto(
                                    R.id.login_more_fragment,
                                    Bundle().apply { putSerializable(LoginMoreFragment.LoginLabel,"game_player")}
                                )
                            }
                        }
                    )
                    .constrainAs(action) {
                        // The pill is centred vertically at the row's end, and the name's end is
                        // linked to its start.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    .background(
                        colorResource(id = R.color.t1),
                        RoundedCornerShape(26.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 7.dp),
                color = colorResource(id = R.color.m1),
                textAlign = TextAlign.Center,
                style = PartyTextStyle.body1
            )
        }
    }
}
