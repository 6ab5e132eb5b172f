package unnamed;

import com.norritro.eskimi.Main;

final class OpenPrivacyPolicyTask implements Runnable
{

	OpenPrivacyPolicyTask(PrivacyPolicyAction aVariable)
	{
		parent = aVariable;
	}

	public final void run()
	{
		Main.getInstance().browser("http://www.chatapp.example/legal/privacy");
		PrivacyPolicyAction.getTarget(parent).show();
	}

	private final PrivacyPolicyAction parent;
}
