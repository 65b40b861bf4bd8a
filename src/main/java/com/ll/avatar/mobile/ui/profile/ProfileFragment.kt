/*
 * Shows the signed-in user's name, display ID and intro as three tappable rows built in Compose,
 * and opens a shared text editor screen to change each one. Values flow from the login module into
 * ProfileViewModel, once when the view is created and again on every emission of the current user
 * stream, and the Compose rows observe those LiveData fields. Tapping a row builds
 * TextEditFragmentArgs, installs a doAction callback on a TextEditViewModel resolved from a wider
 * owner, and then navigates. The callback hands the edited text back to the matching commit
 * method.
 */
package com.ll.avatar.mobile.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.ll.avatar.imui.utils.NavUtils
import com.ll.avatar.mobile.R
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.ui.textedit.TextEditFragment
import com.ll.avatar.mobile.ui.textedit.TextEditFragmentArgs
import com.ll.avatar.mobile.ui.textedit.TextEditViewModel
import com.ll.avatar.ui.compose.AvatarTheme
import com.ll.avatar.ui.compose.base.ComposeNavBar
import com.ll.avatar.ui.compose.partyui.ListCommonL4_1

class ProfileFragment : Fragment(){

    /**
     * Fragment-scoped state read by the Compose content and written by initProfile and the edit
     * callbacks.
     */
    val viewModel: ProfileViewModel by viewModels()

    /**
     * Holds the most recently resolved editor view model; each goto method replaces it.
     */
    private var editViewModel: TextEditViewModel? = null

    private var userId : String? = null
    /**
     * Set in onStart. onStop subtracts it from the current time and divides by 1000, so a 2500 ms
     * visit gives 2 whole seconds.
     */
    private var mStartTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave userId null.
        arguments?.let {
            userId = it.getString("userId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the ComposeView is built, so the view model already holds the user fields
        // when the rows first observe them.
        initProfile()
        return ComposeView(requireContext()).apply {
            setContent {
                AvatarTheme {
                    content(viewModel)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mStartTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        val stayTime = (System.currentTimeMillis() - mStartTime) / 1000
    }

    private fun initProfile() {
        val me = LoginModule.get().currentUser
        viewModel.name.value = me?.name.orEmpty()
        viewModel.profile.value = me?.profile.orEmpty()
        viewModel.displayID.value = me?.displayID.orEmpty()
        // When there is no user or no flag, the ID row is enabled.
        viewModel.displayIDEnable.value = me?.canChangedisplayID ?: true
        // The observer is bound to the view lifecycle, so it is dropped when the view is destroyed
        // and registered again each time onCreateView runs, instead of piling up on the fragment.
        LoginModule.get().currentUserData.asLiveData().observe(
            viewLifecycleOwner
        ) {
            viewModel.name.value = it?.name.orEmpty()
            viewModel.profile.value = it?.profile.orEmpty()
            viewModel.displayID.value = it?.displayID.orEmpty()
            viewModel.displayIDEnable.value = it?.canChangedisplayID ?: true
        }
    }

    /**
     * The default argument builds a separate ProfileViewModel that nothing here fills;
     * onCreateView passes the fragment's own instance.
     */
    @Composable
    fun content(
        model: ProfileViewModel = ProfileViewModel()
    ) {

        val name = model.name.observeAsState("")
        val profile = model.profile.observeAsState("")
        val displayID = model.displayID.observeAsState("")
        // Starts disabled until the LiveData delivers its value.
        val displayIDEnable = model.displayIDEnable.observeAsState(false)
        val background = MaterialTheme.colors.background

        Scaffold(
            topBar = {
                ComposeNavBar(title = resources.getString(R.string.edit_title), onBack = ::clickBack)
            },
            backgroundColor = background,
            content = { padding ->
                Modifier.let {
                    Column(
                        modifier = it
                            .padding(padding)
                            .padding(top = 10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {


                        // Each row forwards taps to its edit method through the trailing lambda.
                        ListCommonL4_1(
                            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp),
                            title = stringResource(id = R.string.edit_username),
                            content = name.value,
                            wrapTitleWidth = 200.dp,
                            paddingEnd = 0.dp ) {
                            gotoNameEdit()
                        }

                        ListCommonL4_1(
                            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp),
                            title = "ID",
                            content = displayID.value,
                            enable = displayIDEnable.value,
                            paddingStart = 0.dp,
                            paddingEnd = 0.dp ) {
                            // The row also receives the enable flag, but the tap is checked again
                            // here so a disabled ID never opens the editor.
                            if(displayIDEnable.value){
                                gotoIDEdit()
                            }
                        }

                        ListCommonL4_1(
                            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 16.dp),
                            title = stringResource(id = R.string.account_intro),
                            content = profile.value,
                            paddingStart = 0.dp) {
                            gotoSignatureEdit()
                        }

                    }
                }
            }
        )
    }


    /**
     * Pops this destination off the navigation back stack when the nav bar back action fires.
     */
    private fun clickBack(){
        findNavController().popBackStack()
    }

    private fun gotoNameEdit(){
        val title: String = getString(R.string.edit_username)
        val description: String = getString(R.string.edit_name_description)
        // A null name falls back to empty, so the editor gets an empty default rather than null.
        val currentValues: String = viewModel.name.value ?: ""
        val max = 15
        val min = 1

        // Name limits are passed as max 15 and min 1. The current name is the default text, and
        // the description is the hint.
        val args = TextEditFragmentArgs(
            title,
            true,
            max,
            min,
            hint = description,
            defaultText = currentValues
        ).toBundle()

        // Resolves against the parent fragment, else the activity, else this fragment, so the
        // instance lives in a store that outlives this screen. Only code resolving from the same
        // owner gets this instance and its callback.
        val owner : ViewModelStoreOwner = parentFragment ?: activity ?: this
        val editViewModel: TextEditViewModel = ViewModelProvider(owner)[TextEditViewModel::class.java]
        this.editViewModel = editViewModel
        // Assigning replaces any earlier callback, so only the editor opened last commits, here
        // into commitName.
        editViewModel.doAction = { text ->
            viewModel.commitName(text)
        }
        findNavController().navigate(R.id.navigation_textedit, args ,NavUtils.navOptions)
    }

    private fun gotoIDEdit(){
        val title: String = getString(R.string.edit_id_title)
        val specialNotes: String = getString(R.string.edit_id_unsettable)
        val currentValues: String = viewModel.displayID.value ?: ""
        val category = TextEditFragment.SpecialCategory.IDEdit.value
        val max = 20

        // Unlike the name case, the current ID goes in as the hint with no default text and no
        // min, alongside the unsettable tip and the IDEdit category.
        val args = TextEditFragmentArgs(
            title,
            true,
            max,
            tip = specialNotes,
            hint = currentValues,
            special = category
        ).toBundle()


        val owner : ViewModelStoreOwner = parentFragment ?: activity ?: this
        val editViewModel: TextEditViewModel = ViewModelProvider(owner)[TextEditViewModel::class.java]
        this.editViewModel = editViewModel
        editViewModel.doAction = { text ->
            viewModel.commitDisplayID(text)
        }
        findNavController().navigate(R.id.navigation_textedit, args ,NavUtils.navOptions)
    }

    private fun gotoSignatureEdit(){
        val title: String = getString(R.string.account_intro)
        val description: String = getString(R.string.edit_bio_description)
        val currentValues: String = viewModel.profile.value ?: ""
        val category = TextEditFragment.SpecialCategory.Profile.value
        val max = 100
        val min = 0


        // The intro passes min 0 and max 100, so an empty intro can reach commitProfile. The
        // second argument is false here, where the other two editors pass true.
        val args = TextEditFragmentArgs(
            title,
            false,
            max,
            min,
            hint = description,
            defaultText = currentValues,
            special = category
        ).toBundle()

        val owner : ViewModelStoreOwner = parentFragment ?: activity ?: this
        val editViewModel: TextEditViewModel = ViewModelProvider(owner)[TextEditViewModel::class.java]
        // Uses the same owner lookup and callback replacement as gotoNameEdit, committing through
        // commitProfile.
        this.editViewModel = editViewModel
        editViewModel.doAction = { text ->
            viewModel.commitProfile(text)
        }
        findNavController().navigate(R.id.navigation_textedit, args ,NavUtils.navOptions)
    }
}
