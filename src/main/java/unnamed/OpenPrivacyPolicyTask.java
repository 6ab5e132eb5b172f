/*
 * Runnable that opens the privacy policy page in the platform browser, then shows the screen its
 * PrivacyPolicyAction supplies.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class OpenPrivacyPolicyTask implements Runnable
{

	OpenPrivacyPolicyTask(PrivacyPolicyAction parent)
	{
		this.parent = parent;
	}

	public final void run()
	{
		Main.getInstance().browser("http://www.chatapp.example/legal/privacy");
		PrivacyPolicyAction.getScreen(parent).show();
	}

	private final PrivacyPolicyAction parent;
}
