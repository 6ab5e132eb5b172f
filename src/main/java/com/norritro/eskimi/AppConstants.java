package com.norritro.eskimi;

import unnamed.Image2;
import unnamed.TextFont;

/** Shared fonts, colours, menu and screen labels, emoticons and resource images. */
public final class AppConstants
{

    // lcdui Font constants: face system, style plain/bold, size small/medium
    private static final int PLAIN = 0, BOLD = 1, SMALL = 8, MEDIUM = 0;

    public static final TextFont font = TextFont.createSystemFont(0, PLAIN, SMALL);
    public static final TextFont titleFont = TextFont.createSystemFont(0, BOLD, MEDIUM);
    public static final TextFont infoFont = TextFont.createSystemFont(0, PLAIN, MEDIUM);
    public static final TextFont labelFont = TextFont.createSystemFont(0, PLAIN, SMALL);
    public static final TextFont defaultStyle = TextFont.createSystemFont(0, PLAIN, MEDIUM);
    public static final TextFont messageFont = TextFont.createSystemFont(0, BOLD, MEDIUM);
    public static final TextFont bodyFont = TextFont.createSystemFont(0, PLAIN, SMALL);
    public static final TextFont HEADER_FONT = TextFont.createSystemFont(0, BOLD, MEDIUM);
    public static final TextFont OPTION_FONT = TextFont.createSystemFont(0, PLAIN, MEDIUM);
    public static final TextFont HIGHLIGHT_FONT = TextFont.createSystemFont(0, BOLD, MEDIUM);
    public static final TextFont DEFAULT_FONT = TextFont.createSystemFont(0, PLAIN, MEDIUM);
    public static final TextFont BOLD_SMALL_FONT = TextFont.createSystemFont(0, BOLD, SMALL);
    public static final TextFont SMALL_FONT = TextFont.createSystemFont(0, PLAIN, SMALL);
    public static final TextFont INFO_FONT = TextFont.createSystemFont(0, PLAIN, MEDIUM);

    public static final int accentColor = 0x2a7fd4;

    /** Main screen tiles, in the order MainScreen opens them; also the titles of those screens. */
    public static final String[] labels = { "Private messages", "Questions", "Chat rooms", "Group chats",
            "Find friends", "Meet people", "Friends", "Profile & settings" };
    public static final String[] titles = labels;
    public static final String[] screenTitles = labels;
    public static final String[] categoryTitles = labels;
    public static final String[] iconNames = { "messages", "questions", "chat_rooms", "group_chats",
            "find_friends", "meet_people", "friends", "profile" };

    /** Actions on a person in the people lists (chat, friend, profile, photo, ask, send photo). */
    public static final String[] selectionItems = { "Chat", "Add as a friend", "View profile", "View photo",
            "Ask a question", "Send photo" };
    public static final String[] menuStyle = selectionItems;
    /** The same actions in the order of the people list's dispatch (DispatchTask: friend first, chat second). */
    public static final String[] profileOptions = { "Add as a friend", "Chat", "View profile", "View photo",
            "Ask a question", "Send photo" };

    /** Actions on a person in the question lists and room users (friend, profile, photo, ask, send photo). */
    public static final String[] selectionMode = { "Add as a friend", "View profile", "View photo",
            "Ask a question", "Send photo" };
    public static final String[] answerActions = selectionMode;
    public static final String[] USER_ACTIONS = selectionMode;

    public static final String[] photoListItems = { "Edit profile", "Upload photo", "Settings" };

    public static final String[] emoticons = { ":)", ":(", ":D", ";)", ":P" };
    public static final String[] emoticonIcons = { "smile", "sad", "grin", "wink", "tongue" };

    private AppConstants()
    {
    }

    /** A resource image, or null when it cannot be loaded. */
    public static Image2 loadImage(String path)
    {
        try
        {
            return Image2.createImage(path);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public static Image2 getImage(String path)
    {
        return loadImage(path);
    }
}
