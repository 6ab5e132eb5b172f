/*
 * Callback receiving either a loaded country list or an error message.
 */
package unnamed;

import java.util.Vector;

public abstract interface CountryListListener
{

    public abstract void onCountryList(Vector vector);

    public abstract void onCountryError(String s);
}
