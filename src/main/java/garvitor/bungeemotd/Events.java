/*
 * Replaces the description of every proxy ping response with a MOTD chosen by Values, and skips
 * events that carry no response.
 */
package garvitor.bungeemotd;

import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Events implements Listener {

    private Values values;

    Events(Values values) {
        this.values = values;
    }

    @EventHandler
    public void onProxyPing(ProxyPingEvent event) {
        // The check is needed because getMOTD reads the players and the description from this same
        // response.
        if (event.getResponse() != null) {
            ServerPing ping = event.getResponse();
            ping.setDescription(values.getMOTD(event));
            event.setResponse(ping);
        }
    }
}
