package unnamed;

import com.norritro.eskimi.Main;

final class OpenPrivacyPolicyTask implements Runnable
{

	OpenPrivacyPolicyTask(ReloadAction aVariable)
	{
		parent = aVariable;
	}

	public final void run()
	{
		Main.getInstance().browser("http://www.chatapp.example/legal/privacy");
		ReloadAction.getTarget(parent).show();
	}

	private final ReloadAction parent;
}
