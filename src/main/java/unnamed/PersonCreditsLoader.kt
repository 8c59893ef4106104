package unnamed

import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel

// Loads the person's credits for one role and emits them to the state flow of that role.
internal class PersonCreditsLoader(private val viewModel: PersonViewModel, private val kind: Int, private val personGuid: String?) {
    suspend fun collect() {
        // Kind 0 loads Actor, 1 Director, any other value Screenplay; each role emits to its own
        // state flow.
        when (kind) {
            0 -> viewModel.actorCreditsState.emit(viewModel.fetchPersonSuspend(personGuid, "Actor"))
            1 -> viewModel.directorCreditsState.emit(viewModel.fetchPersonSuspend(personGuid, "Director"))
            else -> viewModel.screenplayCreditsState.emit(viewModel.fetchPersonSuspend(personGuid, "Screenplay"))
        }
    }
}
