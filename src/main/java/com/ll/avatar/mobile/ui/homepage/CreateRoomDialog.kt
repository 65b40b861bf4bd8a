/*
 * A bottom dialog for picking a game, naming a room, choosing join permission and creating a
 * squad. Games come either from the single game passed in or from the activity-scoped
 * HomeTabViewModel's gamesData, capped at 20 entries in list. Clicking a game moves the
 * createRoomSelected flag, scrolls toward it and rewrites the three-line description. Create runs
 * SquadViewModel.createSquad on the IO dispatcher behind the isCreatingSquad flag, then hands the
 * result to handleSquadResult on Main. A KeyboardHeightProvider is started once in
 * initRoomSetting; its observer is attached in onStart, detached in onStop, and the provider is
 * closed in onDestroy.
 */
package com.ll.avatar.mobile.ui.homepage

import android.os.Bundle
import android.text.Editable
import android.text.StaticLayout
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.ll.avatar.imui.view.BaseRecyclerView
import com.ll.avatar.imui.view.decoration.SpaceDecorationX
import com.ll.avatar.lib.utils.AutoClearedValue
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.databinding.DialogCreateRoomBinding
import com.ll.avatar.mobile.ui.home.MyLinearLayoutManager
import com.ll.avatar.mobile.ui.home_new.HomeGameBean
import com.ll.avatar.mobile.ui.home_new.toHomeGameBean
import com.ll.avatar.mobile.ui.hometab.HomeTabViewModel
import com.ll.avatar.mobile.ui.squad.SquadViewModel
import com.ll.avatar.mobile.utils.containsEmoji
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightObserver
import com.ll.avatar.mobile.utils.keyboard.KeyboardHeightProvider
import com.ll.avatar.ui.dialogfragment.DraggableType
import com.ll.avatar.ui.dialogfragment.makeDialogDraggable
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A non-null onlyGame switches the dialog to a fixed one-item list with no fetching;
 * onCreateRoomEnd runs from onDestroy.
 */
class CreateRoomDialog(
    private val onlyGame: HomeGameBean? = null,
    internal val callBack: (Boolean) -> Unit = {},
    private val onCreateRoomEnd: (() -> Unit)? = null,
) :
    DialogFragment() {
    // Assigned in onCreateView before initViews, which reads it throughout, so that order must
    // hold.
    internal var binding: DialogCreateRoomBinding by AutoClearedValue()

    // Activity-scoped, so the game list is shared with the hosting screen, while squadViewModel
    // belongs to this dialog.
    private val viewModel by activityViewModels<HomeTabViewModel>()
    private val squadViewModel by viewModels<SquadViewModel>()

    // Mirrors the adapter's items; lastSelectPosition and the create step index into it.
    internal val list = ArrayList<HomeGameBean>()

    // Starts at 0, so the first game is the selected one until the user clicks another.
    internal var lastSelectPosition = 0
    // Set and cleared inside createSquadAndGotoSquadFragment so repeated taps during a create
    // return early.
    private var isCreatingSquad = false

    // Holds the last emoji-free room name and is used to revert the field when an emoji is typed.
    private var roomName = ""
    internal var roomPermission = SquadType.TEAM_TYPE_PRIVATE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogCreateRoomBinding.inflate(layoutInflater, container, false)
        initViews()
        return makeDialogDraggable(
            binding.root,
            "",
            ViewGroup.LayoutParams.WRAP_CONTENT,
            bgId = R.drawable.bg_common_dialog,
            draggableType = DraggableType.CONTENT
        )
    }

    private fun initViews() {
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        //适配器
        val orderAdapter = CreateRoomGameAdapter()
        val linearLayoutManager = MyLinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        //游戏列表初始化
        binding.rvGames.let {
            it.adapter = orderAdapter
            it.layoutManager = linearLayoutManager
            it.post {
                // Posted so measuredWidth is known after layout; the count check stops a second
                // decoration being stacked. Example: a 360dp wide list gives 260dp, and any width
                // under 116dp falls back to the 16dp floor.
                if (it.itemDecorationCount == 0) {
                    // 1. 先计算具体px
                    val decorateWidth =
                        (it.measuredWidth - ConvertUtils.dp2px(100f)).coerceAtLeast(
                            ConvertUtils.dp2px(
                                16f
                            )
                        )

                    // 2. 创建装饰类并设置属性
                    val decoration = SpaceDecorationX(ConvertUtils.dp2px(14f), 0).apply {
                        setHasEdgeTopPadding(true)
                        setEdgeTopSpace(ConvertUtils.dp2px(16f))
                        mEdgeBottom = decorateWidth
                    }

                    // 3. 添加装饰类到recyclerview
                    it.addItemDecoration(decoration)
                }
            }
        }
        //点击事件
        orderAdapter.setOnItemClickListener { adapter, _, position ->
            hideKeyBoard()
            // The clicked item is flagged first; the previous one is cleared only when its gameId
            // differs, so re-clicking the same game keeps it selected.
            val data = adapter.getItem(position) as HomeGameBean
            data.createRoomSelected = true
            if (lastSelectPosition in list.indices) {
                if (list[lastSelectPosition].gameId != data.gameId) {
                    list[lastSelectPosition].createRoomSelected = false
                }
                adapter.notifyItemChanged(lastSelectPosition)
            }
            lastSelectPosition = position
            adapter.notifyItemChanged(position)
            lifecycleScope.launch {
                // 选中项偏离可见区域中间时向其方向滚动
                val middlePosition =
                    (linearLayoutManager.findFirstCompletelyVisibleItemPosition() + linearLayoutManager.findLastCompletelyVisibleItemPosition()) / 2
                if (position < middlePosition) {
                    binding.rvGames.smoothScrollBy(-ConvertUtils.dp2px(60f), 0)
                } else if (position > middlePosition) {
                    binding.rvGames.smoothScrollBy(ConvertUtils.dp2px(60f), 0)
                }
            }
            refreshGameInfo(data)
        }
        //点击创建
        binding.btnCreate.setOnClickListener {
            lifecycleScope.launch {
                createSquadAndGotoSquadFragment()
            }
        }
        //没有传游戏相关数据游戏列表初始化游戏列表并添加观察者和刷新监听
        if (onlyGame == null) {
            //游戏列表刷新调用
            binding.rvGames.setOnSlideBottomListener(object : BaseRecyclerView.OnSlideBottomListener {
                override fun onSlideBottom() {
                    // Paging stops once 20 games are held, matching the cap applied in the
                    // observer.
                    if (list.size < 20) viewModel.fetchGames()
                }
            })
            //观察者
            viewModel.gamesData.observe(viewLifecycleOwner) { newList ->
                list.clear()
                //最多取前20个游戏
                if (newList.size < 20)
                    newList.forEach {
                        list.add(it.toHomeGameBean())
                    }
                else
                    newList.subList(0, 20).forEach {
                        list.add(it.toHomeGameBean())
                    }
                //标记所选游戏
                list.forEachIndexed { index, homeGameBean ->
                    homeGameBean.createRoomSelected = index == lastSelectPosition
                }
                //更新所选游戏的相关数据显示
                if (lastSelectPosition < list.size) {
                    refreshGameInfo(list[lastSelectPosition])
                }
                orderAdapter.setList(list)
            }
        } else {
            //使用传入的游戏相关数据
            list.clear()
            // This path registers no paging listener or observer, so the list never changes.
            list.add(onlyGame)
            onlyGame.createRoomSelected = true
            refreshGameInfo(onlyGame)
            orderAdapter.setList(list)
        }
        initRoomSetting()
    }

    // Limits the description to three lines. The layout wraps at descWidth, but the third line
    // must fit 18dp less, leaving room for the "...".
    private fun refreshGameInfo(gameInfo: HomeGameBean) {
        val gameDesc = gameInfo.recommendWords.orEmpty()
        val descWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(52f)
        val linesWidth = descWidth - ConvertUtils.dp2px(18f)
        val staticLayout = StaticLayout.Builder.obtain(
            gameDesc, 0, gameDesc.length,
            binding.tvGameDesc.paint, descWidth
        ).build()
        val lineCount = staticLayout.lineCount
        // Text of one or two lines is shown unchanged.
        if (lineCount < 3) binding.tvGameDesc.text = gameDesc
        else {
            //读取并检查第三行
            val thirdLineStart = staticLayout.getLineStart(2)
            val thirdLineEnd = staticLayout.getLineEnd(2)
            val thirdLine = gameDesc.substring(thirdLineStart, thirdLineEnd)
            // Exactly three lines whose last line fits linesWidth are shown in full; otherwise the
            // text is cut at the end of the third line.
            if(lineCount == 3 && binding.tvGameDesc.paint.measureText(thirdLine) <= linesWidth){
                binding.tvGameDesc.text = gameDesc
            }else{
                var tempDesc = thirdLine + "..."
                var i = 0
                // Drops up to 10 characters from the third line's end until it plus "..." fits.
                // Example: third line spanning 80 to 110 is tried as 80 to 109, 80 to 108, and so
                // on; after ten tries it stops even if still too wide.
                while (binding.tvGameDesc.paint.measureText(tempDesc) > linesWidth && i < 10) {
                    i++
                    tempDesc = gameDesc.substring(thirdLineStart, thirdLineEnd - i) + "..."
                }
                // Uses the same i, so the shown text ends where the trimmed third line ended.
                binding.tvGameDesc.text = gameDesc.substring(0, thirdLineEnd - i) + "..."
            }
        }
    }

    private fun initRoomSetting() {
        binding.clInfo.setOnClickListener {
            // Selected means expanded: the content row is hidden and clInfo stretches to the
            // parent's bottom with height 0; collapsing restores a fixed 74dp height.
            binding.clInfo.isSelected = !binding.clInfo.isSelected
            if (binding.clInfo.isSelected) {
                binding.llContent.visibility = View.GONE
                binding.clInfo.layoutParams =
                    (binding.clInfo.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        height = 0
                    }
                // An empty stored name clears the field with null instead of an empty string.
                binding.etRoomName.setText(if (roomName.isNotEmpty()) roomName else null)
                binding.tvRoomSetting.text = StringUtils.getString(R.string.spread_chevron_down)
            } else {
                binding.llContent.visibility = View.VISIBLE
                binding.tvRoomSetting.text = StringUtils.getString(R.string.spread_chevron_right)
                binding.clInfo.layoutParams =
                    (binding.clInfo.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        height = ConvertUtils.dp2px(74f)
                    }
            }
        }
        // Created once per view; onStart re-attaches the same lazy observer on later starts.
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity()).apply {
            setKeyboardHeightObserver(keyboardHeightObserver)
            start()
        }
        binding.etRoomName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                s?.let { editable ->
                    val inputText = editable.toString()
                    // Reverting with setText fires this callback again with roomName, which holds
                    // no emoji, so it is simply stored back; the cursor then goes to the end.
                    if (inputText.containsEmoji()) {
                        binding.etRoomName.setText(roomName)
                        binding.etRoomName.setSelection(roomName.length)
                    } else {
                        roomName = inputText
                    }
                }
            }
        })
        binding.root.setOnClickListener {
            hideKeyBoard()
        }
        binding.tvJoinPermission.setOnClickListener {
            lifecycleScope.launch { showRoomPermissionDialog() }
        }
        // Joining a room goes through the selected game's detail sheet, which lists its rooms.
        binding.clJoin.setOnClickListener(RoomSettingClickListener(this))
    }

    // Besides hiding the keyboard, clears focus and resets the text color.
    internal fun hideKeyBoard() {
        KeyboardUtils.hideSoftInput(binding.etRoomName)
        binding.etRoomName.clearFocus()
        binding.etRoomName.setTextColor(ColorUtils.getColor(R.color.m2_2))
    }

    private suspend fun createSquadAndGotoSquadFragment() {
        withContext(Dispatchers.IO) {
            // The flag is checked and set on the IO dispatcher, so a second tap while a create is
            // running does nothing.
            if (isCreatingSquad) return@withContext
            isCreatingSquad = true
            try {
                // Guards an empty list, where index 0 would be out of range.
                if (lastSelectPosition >= list.size) {
                    return@withContext
                }
                val gameId = list[lastSelectPosition].gameId
                // Trimmed; blank input becomes null. Example: "  abc " sends "abc", "   " sends
                // null.
                val room = binding.etRoomName.text.toString().trim().let {
                    it.ifEmpty { null }
                }
                val result = squadViewModel.createSquad(
                    gameId,
                    roomPermission,
                    room,
                    list[lastSelectPosition].supportWatch
                )
                withContext(Dispatchers.Main) {
                    handleSquadResult(result)
                }
            } finally {
                // Runs on early return and on exceptions, so a failed create never blocks later
                // taps.
                isCreatingSquad = false
            }
        }
    }

    // Runs on IO within the dialog's lifecycle scope and returns the Job so the caller can join or
    // cancel it.
    internal fun gotoSquadFragment(squadId: String): Job = lifecycleScope.launch(Dispatchers.IO) {
        gotoSquadFragmentWithTimeout(squadId)
    }

    override fun onStart() {
        super.onStart()
        // Re-attached on each start because onStop detaches it.
        keyboardHeightProvider?.setKeyboardHeightObserver(keyboardHeightObserver)
    }

    override fun onStop() {
        super.onStop()
        // Keyboard changes are ignored while the dialog is not started.
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    // Lazy, so binding is read only once the observer fires. A zero height checks whether the list
    // can still scroll right, other heights check left; negative heights or no room end it,
    // otherwise the list moves 60dp right.
    private val keyboardHeightObserver by lazy {
        KeyboardHeightObserver { height, _ ->
            val canScrollHorizontally = binding.rvGames.canScrollHorizontally(if (height == 0) 1 else -1)
            if (height < 0 || !canScrollHorizontally) return@KeyboardHeightObserver
            else binding.rvGames.smoothScrollBy(ConvertUtils.dp2px(60f), 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether or not a room was created.
        onCreateRoomEnd?.invoke()
        keyboardHeightProvider?.close()
    }

}
