package com.norritro.eskimi;

import javax.microedition.lcdui.Font;

import unnamed.Image2;
import unnamed.TextFont;

/** Shared fonts, colours, menu and screen labels, emoticons and resource images. */
public final class AppConstants
{

    public static final TextFont font = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final TextFont titleFont = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final TextFont infoFont = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final TextFont labelFont = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final TextFont defaultStyle = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final TextFont messageFont = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final TextFont bodyFont = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final TextFont HEADER_FONT = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final TextFont OPTION_FONT = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final TextFont HIGHLIGHT_FONT = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static final TextFont DEFAULT_FONT = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final TextFont BOLD_SMALL_FONT = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static final TextFont SMALL_FONT = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final TextFont INFO_FONT = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    public static final int accentColor = 0x2a7fd4;

    /** Main screen tiles, in the order MainScreen opens them; also the titles of those screens. */
    public static final String[] titles = { "Private messages", "Questions", "Chat rooms", "Group chats",
            "Find friends", "Meet people", "Friends", "Profile & settings" };
    public static final String[] iconNames = { "messages", "questions", "chat_rooms", "group_chats",
            "find_friends", "meet_people", "friends", "profile" };

    /** Actions on a person in the people lists (chat, friend, profile, photo, ask, send photo). */
    public static final String[] selectionItems = { "Chat", "Add as a friend", "View profile", "View photo",
            "Ask a question", "Send photo" };
    /** The same actions in the order of the people list's dispatch (DispatchTask: friend first, chat second). */
    public static final String[] profileOptions = { "Add as a friend", "Chat", "View profile", "View photo",
            "Ask a question", "Send photo" };

    /** Actions on a person in the question lists and room users (friend, profile, photo, ask, send photo). */
    public static final String[] USER_ACTIONS = { "Add as a friend", "View profile", "View photo",
            "Ask a question", "Send photo" };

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
}
