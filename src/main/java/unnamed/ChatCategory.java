/*
 * Holds one category's id and name as read from a JSON object. Only fromJson sets the fields,
 * since there is no setter.
 */
package unnamed;

/** A public chat-room category of CategoriesRequest. */
public final class ChatCategory
{

    private String id;
    private String name;

    public static ChatCategory fromJson(JsonObject json) throws JsonException
    {
        ChatCategory summary = new ChatCategory();
        summary.id = json.getString("id");
        summary.name = json.getString("name");
        return summary;
    }

    public final String getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }
}
