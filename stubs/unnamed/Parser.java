/*
 * Stand-in for the ad network's client, which is not rebuilt: it reaches no server, so both
 * banners keep the static fallback ad that AdManager.init loaded, whose id is "0".
 */
package unnamed;

public final class Parser
{
    public String topId = "0";
    public String bottomId = "0";

    public Parser(String url, AlertBox alertBox, AdManager adManager)
    {
    }
}
