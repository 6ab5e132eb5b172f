/*
 * Holds one contact's chat, builds a message stanza addressed to that contact's full JID and
 * writes it to the active session. It also tells whether an incoming node comes from the contact
 * by comparing bare JIDs. The constructor passes the bare JID to the base class and starts loading
 * the contact's avatar.
 */
package unnamed;

public final class PrivateConversation extends AbstractConversation {
	private JabberId chat;

	public PrivateConversation(final JabberId chat, final String messageType, final String thread) {
		super(chat.getBareJid(), messageType, thread);
		this.chat = chat;
		JabberId.loadAvatar(this.chat.getAvatar());
	}

	public final void writeMessage(final UrlEncoder encoder)
	{
		StringBuffer b = new StringBuffer();
		b.append("<message type='").append(messageType)
		 .append("' from = '").append(Settings.account.getFullJid())
		 .append("' to ='")
		 ;
		String  to = chat.getFullJid();
		// put a backslash before the "40hotmail", "40yahoo" or "40aim" part of the receiver
		int r = to.indexOf("40");
                // Only the first matching marker is escaped, checked in the order hotmail, yahoo,
                // aim; a JID containing 40 but none of these is left unchanged.
                if(r!=-1){
                    int f = to.indexOf("40hotmail");
                    if(f!=-1){
                        to = to.substring(0,f)+"\\"+to.substring(f,to.length());
                    }else{
                        int f1 = to.indexOf("40yahoo");
                            if(f1!=-1){
                                    to = to.substring(0,f1)+"\\"+to.substring(f1,to.length());
                                }else{
                                    int f2 = to.indexOf("40aim");
                                        if(f2!=-1){
                                            to = to.substring(0,f2)+"\\"+to.substring(f2,to.length());
                                        }
				}
                    }
		}
		b.append(to)
		 .append("'>");

		b.append(encoder.getBodyXml());

		// An empty thread adds no thread element; thread must be non-null.
		if (!thread.equals(""))
		{
			b.append("<thread>").append(thread).append("</thread>");
		}

		b.append("</message>");
		StringBuffer u = new StringBuffer();
		u.append("sigle chat data  ==>").append(b.toString());
		u.toString();
		
		Settings.activeSession.write(b.toString());
	}

	public final boolean isFrom(final XmlNode node) {
		boolean res = false;
		// The resource is stripped from the from attribute, so a message from any resource of the
		// contact matches.
		if (JabberId.stripResource(node.getAttribute("from")).equals(chat.getBareJid()))
		{
			res = true;
		}

		return res;
	}
}
