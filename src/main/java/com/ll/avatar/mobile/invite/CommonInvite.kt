/*
 * Shows an invite card as a rounded white Compose panel inside a clickable FrameLayout, with a
 * title, a close control, an image, two lines of text and a confirm control. Showing and hiding
 * only write LiveData. Each instance keeps the bean it renders in viewInviteData, while the shown
 * flag and the master switch sit in the companion and are shared by every instance. show either
 * posts a first bean and sets the flag, or cancels the current bean, plays an exit animation and
 * posts the new bean once it ends.
 */
package com.ll.avatar.mobile.invite

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.compose.runtime.livedata.observeAsState
import coil.compose.rememberAsyncImagePainter
import com.ll.avatar.mobile.R
import com.ll.avatar.ui.compose.AvatarTheme

/**
 *
 * 弹窗提示
 */
class CommonInvite : FrameLayout {

    /**
     * Both flags are static, so a write made through one CommonInvite is seen by all others.
     */
    companion object {
        /**
         * 控制显示隐藏
         */
        val globalVisiableLiveData = MutableLiveData(true)

        /**
         * 控制显示隐藏
         */
        val visiableLiveData = MediatorLiveData<Boolean>().apply {
            // When the master switch changes, the shown flag stays true only if the switch is true
            // and the flag was already true, so turning the switch on never shows a card by
            // itself. Source changes only reach the mediator while it has an active observer.
            addSource(globalVisiableLiveData) {
                value = it && value == true
            }
        }
    }

    /**
     * 邀请数据
     */
    val viewInviteData = MutableLiveData<InviteBean>()

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * All three constructors share this. attrs and defStyle are accepted but not read.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // A clickable container consumes taps on its area, so they do not reach views behind it.
        isClickable = true
        val compose = ComposeView(context).apply {
            setContent {
                AvatarTheme {
                    Surface(
                        Modifier.padding(start = 10.dp, end = 10.dp, bottom = 6.dp),
                        shape = RoundedCornerShape(12.dp),
                        color = Color.White,
                        elevation = 8.dp
                    ) {
                        ContentView()
                    }
                }
            }
        }
        addView(compose)
        // A MutableLiveData built without an argument has no value, so this check always passes at
        // construction. Each new view therefore posts false to the shared flag.
        if (viewInviteData.value == null) {
            visiableLiveData.postValue(false)
        }
    }

    /**
     * 显示
     */
    fun show(inviteBean: InviteBean) {
        // When the master switch is false, the call is ignored: the bean is not stored and its
        // callbacks never run. A null switch does not stop the call.
        if (globalVisiableLiveData.value == false) return
        // A flag that is false or still null takes this branch. A false still pending from
        // postValue over a true flag goes to the replace path below.
        if (visiableLiveData.value != true) {
            // postValue applies later on the main thread, so both values still hold their old
            // contents right after this call.
            viewInviteData.postValue(inviteBean)
            visiableLiveData.postValue(true)
        } else {
            // A replacement whose toString matches the current bean does nothing. The data class
            // toString covers all five properties, including the two function values.
            if (inviteBean.toString() == viewInviteData.value.toString()) return
            // The card being replaced counts as declined, so its cancel callback runs before the
            // swap. If no bean is stored, this does nothing.
            viewInviteData.value?.cancelAction?.invoke()
            val inviteOutAnim = AnimationUtils.loadAnimation(context, R.anim.invite_dismiss)
            startAnimation(inviteOutAnim)
            // getAnimation returns the animation just passed to startAnimation, so this listener
            // belongs to inviteOutAnim.
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // Do nothing
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Only the content is swapped after the exit animation. The shown flag stays
                    // true, so the new bean reuses the same panel.
                    viewInviteData.postValue(inviteBean)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                    // Do nothing
                }
            })
        }
    }

    /**
     * 消失
     */
    fun dismiss() {
        // This only posts false to the shared flag. The stored bean and its callbacks are left
        // alone, so callers must run any callback themselves.
        visiableLiveData.postValue(false)
    }


    @Composable
    fun ContentView() {
        // Until a bean is posted, the card renders a default InviteBean with empty texts and no-op
        // callbacks. Each post recomposes it.
        val inviteBeanState by viewInviteData.observeAsState(InviteBean())
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(start = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header is fixed at 38dp. The title column bottom-aligns its text so the
                // title sits on the row's lower edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(38.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = inviteBeanState.title,
                            color = colorResource(id = R.color.m1),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // This spacer takes all spare width, pushing the close control to the right
                    // end.
                    Spacer(modifier = Modifier.weight(1f))
                    // The whole 50dp-wide column is the close tap target.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(50.dp)
                            .padding(top = 10.dp, end = 10.dp)
                            .clickable {
                                // Because postValue is deferred, cancelAction runs before the flag
                                // actually turns false.
                                dismiss()
                                inviteBeanState.cancelAction.invoke()
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        Text(
                            AnnotatedString(stringResource(id = R.string.svg_cancel)),
                            modifier = Modifier
                                .alpha(0.5f)
                                .background(Color.White)
                                .fillMaxHeight(),
                            color = colorResource(id = R.color.t1),
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.iconfont))
                        )
                    }
                }
                // This row fills the space below the header. The image, text and confirm control
                // are centered vertically in it.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Coil loads imageUrl asynchronously, and the result is clipped to 6dp
                    // corners.
                    Image(
                        painter = rememberAsyncImagePainter(model = inviteBeanState.imageUrl),
                        contentDescription = "image",
                        modifier = Modifier
                            .size(50.dp)
                            .clip(RoundedCornerShape(6.dp))
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // weight(1f) gives the text whatever width the image, spacers and confirm
                    // control leave. Longer content is cut to two lines with an ellipsis.
                    Text(
                        text = inviteBeanState.content,
                        modifier = Modifier.weight(1f),
                        color = colorResource(id = R.color.t1),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Row(
                        modifier = Modifier.wrapContentSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.svg_confirm),
                            modifier = Modifier
                                .clip(RoundedCornerShape(16.dp))
                                .background(colorResource(id = R.color.m1))
                                .padding(start = 14.dp, top = 6.dp, end = 14.dp, bottom = 6.dp)
                                .clickable {
                                    // The order matches the close control: the flag clear is
                                    // posted first, then confirmAction runs at once.
                                    dismiss()
                                    inviteBeanState.confirmAction.invoke()
                                },
                            color = colorResource(id = R.color.white),
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.iconfont))
                        )
                    }
                }
            }
        }
    }

    /**
     * 邀请内容
     */
    data class InviteBean(
        var title: String = "",
        var content: String = "",
        var imageUrl: String = "",
        var confirmAction: () -> Unit = {},
        var cancelAction: () -> Unit = {},
    )
}
