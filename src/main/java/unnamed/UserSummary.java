package unnamed;

/** A public chat-room category of CategoriesRequest. */
public final class UserSummary
{

    private String id;
    private String name;

    public static UserSummary fromJson(JsonObject json) throws JsonException
    {
        UserSummary summary = new UserSummary();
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
