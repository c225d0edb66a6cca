package androidx.fragment.app

/**
 * Clears the manager's saved-state flags (FragmentManager.noteStateNotSaved, package-private), so
 * that the router's transactions after onSaveInstanceState or onStop do not throw.
 */
object FragmentStates {
    fun clearStateSaved(fragmentManager: FragmentManager) {
        fragmentManager.noteStateNotSaved()
    }
}
