/*
 * Shows one page of private chats at a time and reloads it on request. show() runs a one-time
 * network check, then loadChats() clears the list, adds the spinner and enqueues a
 * MessageListRequest for pageIndex, with this page as the listener. Results come back through
 * onList, which queues dispatcher tasks that build the rows. onError, refreshToken and
 * saveCredentials form the expired-token path. Show more, Show less and Refresh change pageIndex
 * and release any request still in flight before reloading. Choosing a chat sets the current jid,
 * conversation and state on Main, then queues OpenPrivateChatTask. The static accessors let those
 * task classes reach private fields.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Vector;

public final class PrivateChatsPage extends MessageScreen

        implements TokenRefreshListener, SearchResultListener, ChatPreviewListener {

    private Container chatsContainer;

    /**
     * Either null or the latest list request. loadChats uses it to avoid starting a second request
     * while one is unfinished.
     */
    private HttpRequest currentRequest;

    private LoadingSpinner spinner;

    /**
     * This is static, so once one page passes the network check, every later show of any instance
     * skips the check.
     */
    private static boolean firstShow = true;
    private int pageIndex;

    /**
     * Set true when a list load or a token refresh starts. It is volatile so that writes made
     * through the static helpers on other threads can be seen.
     */
    private volatile boolean refreshing = false;


    private MenuItem refreshItem;

    private Button showMoreCommand;
    private Button showLessCommand;

    private Container headerContainer;
    private Container footerContainer;


    public PrivateChatsPage(BackCommandListener chatMessages) {

        super(AppConstants.titles[0], chatMessages);


        refreshItem = new MenuItem("Refresh", 1);

        showMoreCommand = new Button("Show more");
        showLessCommand = new Button("Show more");

        headerContainer = new Container(new BorderLayout());
        footerContainer = new Container(new BorderLayout());
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        addComponent(container);
        applyStyle();


        spinner = new LoadingSpinner();
        if (chatsContainer != null) {
            container.removeComponent(chatsContainer);
            chatsContainer = null;
        }
        // Paging starts at page 1. Refresh and setMode go back to it.
        pageIndex = 1;
        chatsContainer = new Container(new BoxLayoutManager(2));
        chatsContainer.setScrollVisible(false);
        chatsContainer.setScrollable(true);
        chatsContainer.getStyle().setPadding(0, 0, 0, 0);
        container.addComponent(headerContainer);
        container.addComponent(chatsContainer);
        container.addComponent(footerContainer);

        // Registers the page with the dispatcher, which runs the queued tasks below.
        Dispatcher.getInstance().addEdtListener(this);

        showMoreCommand.addActionListener(this);
        showLessCommand.addActionListener(this);

        setupCommands();
    }


    public final void setMode(int pageSize) {
        pageIndex = 1;

    }

    public final void show() {

        // With no network, the page becomes an error notice whose back command exits. firstShow
        // stays true, so the check runs again on the next show.
        if (firstShow) {
            if (!RequestManager.isNetworkAvailable()) {
                setTitle("Error");
                TextItem label = new TextItem("Please restart the application and allow network access.", 2, 2);
                label.setUIID("Label");
                label.setFocusable(false);
                label.getStyle().setBgTransparency(0);
                label.getPressedStyle().setFgColor(0x00FFFFFF);
                addComponent(label);
                label.setGrowByContent(true);
                setBackCommand(exitItem);
                super.show();
                return;
            }
            firstShow = false;
        }


        setupCommands();

        // Drops the old request without releasing it, so loadChats passes null to
        // HttpRequest.isRequestDone.
        currentRequest = null;

        loadChats();

        Main.getInstance().showCategoryBar(0);

        super.show();

    }


    private void setupCommands() {
        addCommand(backItem);
        setBackCommand(backItem);
        addCommand(refreshItem);

    }


    private void loadChats() {


        // If the previous request has not finished, nothing happens, so repeated calls do not
        // queue duplicate requests.
        if (!HttpRequest.isRequestDone(this.currentRequest))
            return;
        // Errors from the UI changes are ignored, so the request below is still enqueued.
        try {
            chatsContainer.removeAll();
            refreshing = true;
            footerContainer.removeComponent(showMoreCommand);
            headerContainer.removeComponent(showLessCommand);
            container.addComponent(spinner);
        } catch (Exception e) {
        }

        // Each request asks for the current pageIndex, with this page as its listener.
        currentRequest = new MessageListRequest(this, pageIndex);
        RequestManager.enqueue(currentRequest);


    }

    /**
     * A null vector queues a screen refresh. Otherwise the items are added in order, and
     * PrivateChatsPagingUpdateTask gets the key after the loop.
     */
    public final void onList(Vector items, String key) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (items == null) {
            dispatcher.callSerially(new PrivateChatsAccessDeniedTask(this));
            return;
        }
        // The loaded task is queued before any row tasks.
        dispatcher.callSerially(new PrivateChatsLoadedTask(this, items));
        for (int i = 0, size = items.size(); i < size; i++) {
            try {
                final InboxEntry contact = (InboxEntry) items.elementAt(i);
                ResultViewItem resultItem = new ResultViewItem(contact, this, imageCache);

                Runnable layoutUpdater = new PrivateChatsAddItemTask(this, resultItem);
                // Rows 0 to 6 and the last row wait on the dispatcher and repaint; the rows in
                // between are only queued. With 20 items, rows 0–6 and 19 wait, and rows 7–18 are
                // queued.
                if (i >= 7 && i != size - 1) {
                    dispatcher.callSerially(layoutUpdater);
                } else {
                    dispatcher.callSeriallyAndWait(layoutUpdater);
                    repaint();
                }

            } catch (OutOfMemoryError e) {
                // Running out of memory abandons the rest without PrivateChatsPagingUpdateTask. Other exceptions
                // stop the loop but still queue it.
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
        // The paging task gets the key from the response.
        dispatcher.callSerially(new PrivateChatsPagingUpdateTask(this, key));
    }

    public final void onError(String error) {

        Dispatcher d = Dispatcher.getInstance();

        // Only "expired_token" starts a token refresh. A null or any other error shows an alert
        // over MainScreen.
        if (error != null && error.equals("expired_token")) {
            d.callSerially(new PrivateChatsTokenTask(this));

            return;
        }
        Main.getInstance().showAlertMessage(MainScreen.getInstance(), AppConstants.titles[0],
                "Error occured while loading private chats. Please try again");
    }


    public final void onEvent(ActionEvent response) {

        Object source = response.getMenuItem();

        // Back cancels loading, reloads the stats and clears every component from the page.
        if (source == backItem) {
            cancelLoading();
            MainScreen.getInstance().reloadStats();
            chatsContainer.removeAll();
            chatsContainer.revalidate();
            container.removeAll();
            revalidate();


        } else if (response.getSourceItem() == showMoreCommand) {

            // Show more moves to the next page.
            pageIndex = pageIndex + 1;
            // A request still in flight is released, so it calls back no more.
            if (currentRequest != null) {
                currentRequest.release();
            }
            currentRequest = null;
            loadChats();

        } else if (response.getSourceItem() == showLessCommand) {

            // Show less moves back one page, and the check below keeps the index at 0 or above.
            pageIndex = pageIndex - 1;
            if (currentRequest != null) {
                currentRequest.release();
            }
            currentRequest = null;
            if (pageIndex < 0) {
                pageIndex = 0;
            }
            loadChats();


        } else if (source == refreshItem) {
            pageIndex = 1;
            // If no request is pending, calling release on null throws, the exception is caught
            // here, and the reload still happens.
            try {
                currentRequest.release();
                currentRequest = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            currentRequest = null;
            loadChats();
        }
        super.onEvent(response);
    }


    public final void onChatSelected(InboxEntry contactInfo) {
        // The chat is marked as read, and the page repainted, before anything that might fail or
        // return early.
        contactInfo.setUnread("0");
        this.repaint();
        try {
            cancelLoading();
            RequestManager.cancelImageRequests();
            // When offline, the settings are reloaded and the background load restarts, then the
            // user is alerted and no chat opens.
            if (Main.getInstance().internal_state == Main.OFFLINE) {
                Settings.loadSettings();
                MainScreen.getInstance().startBackgroundLoad();
                Main.getInstance().showAlertMessage(MainScreen.getInstance(), "disconnected", "Disconnected from chat. Please try again.");
                return;
            }

            String jidText = contactInfo.getJid();
            boolean isNew = true;
            // If a chat was already current, its contact is removed from contactsByJid and the
            // roster set is sent with isNew false.
            if (Main.getInstance().currentjid != null) {
                Settings.contactsByJid.remove(Main.getInstance().currentjid.getBareJid());
                isNew = false;
            }
            // Each selection sends a roster set for the chosen jid and registers it as a contact.
            JabberId jid = new JabberId(jidText);
            RosterEntry.sendRosterSet(jid, isNew);
            Settings.registerContact(jid);

            try {
                Main.getInstance().currentjid = jid;
                if (Main.getInstance().currentjid == null) {
                    return;
                }
            } catch (final Exception e) {
                return;
            }


            // An unsubscribed contact sets the state to ONLINE and sends a subscription request
            // instead of choosing a conversation. OpenPrivateChatTask is still queued below.
            if (Strings.get("unsubscribed").equals(Main.getInstance().currentjid.getStatus())) {
                Main.getInstance().internal_state = Main.ONLINE;
                RosterEntry.sendSubscribe(Main.getInstance().currentjid);

            } else {
                final Vector conversations = Settings.conversations;
                boolean found = false;

                // The loop does not stop at the first match, so if several conversations share the
                // bare jid, the last one becomes current.
                for (int i = 0; i < conversations.size(); i++) {
                    final Conversation conversation = (Conversation) conversations.elementAt(i);
                    if (conversation.jid.equals(Main.getInstance().currentjid.getBareJid())) {
                        Main.getInstance().currentConversation = conversation;
                        Main.getInstance().internal_state = Main.CONVERSATION;
                        found = true;
                    }
                }

                // A new conversation is added to Settings.conversations, so the loop above finds
                // it the next time this contact is chosen.
                if (!found) {
                    Main.getInstance().currentConversation = new PrivateConversation(Main.getInstance().currentjid, "chat", "");
                    Settings.conversations.addElement(Main.getInstance().currentConversation);
                    Main.getInstance().internal_state = Main.CONVERSATION;
                }


            }
            final Dispatcher d = Dispatcher.getInstance();
            d.callSerially(new OpenPrivateChatTask(this, contactInfo));


        } catch (Exception e) {
            // An exception before the dispatch leaves the chat unopened, and only its stack trace
            // is printed.
            e.printStackTrace();
        }


    }


    /* 
     * cancel the pending request, remove the spinner and clear the list
     */
    private void cancelLoading() {
        // The spinner is removed only when a request was pending. removeAll below also takes the
        // header, list and footer containers off the page.
        if (currentRequest != null) {
            currentRequest.release();
            currentRequest = null;
            container.removeComponent(spinner);
        }
        currentRequest = null;
        chatsContainer.removeAll();
        chatsContainer.revalidate();
        container.removeAll();
        RequestManager.cancelImageRequests();
        // Asks for garbage collection, then pauses 100 ms after dropping the rows and image
        // requests.
        System.gc();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void saveCredentials(String accessToken, String refreshToken) {
        // Tokens are stored before PrivateChatsReshowTask is queued.
        session.setTokens(accessToken, refreshToken);
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new PrivateChatsReshowTask(this));
    }


    public final void onRetry() {

        // A retry opens the menu instead of reloading the list.
        openMenu();
    }


    static LoadingSpinner getSpinner(PrivateChatsPage page) {
        return page.spinner;
    }

    static boolean setRefreshing(PrivateChatsPage page, boolean refreshing) {
        page.refreshing = false;
        return false;
    }

    static Container getChatsContainer(PrivateChatsPage page) {
        return page.chatsContainer;
    }

    static Button getShowLessCommand(PrivateChatsPage page) {
        return page.showLessCommand;
    }

    static Container getHeaderContainer(PrivateChatsPage page) {
        return page.headerContainer;
    }

    static Button getShowMoreCommand(PrivateChatsPage page) {
        return page.showMoreCommand;
    }

    static Container getFooterContainer(PrivateChatsPage page) {
        return page.footerContainer;
    }

    static int getPageIndex(PrivateChatsPage page) {
        return page.pageIndex;
    }


    /**
     * Marks the page as refreshing and enqueues a token refresh with this page as the listener.
     */
    static void refreshToken(PrivateChatsPage controller) {
        controller.refreshing = true;
        TokenRefreshRequest tokenRequest = new TokenRefreshRequest(controller);
        RequestManager.enqueue(tokenRequest);
    }

}
