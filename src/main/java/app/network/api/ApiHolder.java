/*
 * Wraps one AddOnApi and offers a static slot for a shared holder.
 */
package app.network.api;

public class ApiHolder implements ApiTag {
    public static ApiHolder instance;
    public final AddOnApi api;

    public ApiHolder(AddOnApi api) {
        this.api = api;
    }
}
