/*
 * Holds the name and code read from a JSON object's "name" and "code" fields; fromJson is the only
 * code that sets them.
 */
package unnamed;

public final class NamedCode {
    private String name;
    private String code;
    
    public final String getName() {
        return this.name;
    }
    
    public final String getCode() {
        return this.code;
    }
    
    public static NamedCode fromJson(final JsonObject jsonObject) throws JsonException {
        final NamedCode namedCode = new NamedCode();
        namedCode.name = jsonObject.getString("name");
        namedCode.code = jsonObject.getString("code");
        return namedCode;
    }
}
