/*
 * Reuses the whole tab setup of MessageMainFragment; only newList() differs, returning this
 * package's MessageListFragment.
 */
package app.home.message2;

import androidx.fragment.app.Fragment;

import app.home.message.MessageMainFragment;

/** The 瘾 messages tab: the same tabs as 币全, with the 瘾 lists. */
public class MessageCenterFragment extends MessageMainFragment {

    @Override
    protected Fragment newList() {
        return new MessageListFragment();
    }
}
