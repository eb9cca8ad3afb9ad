/*
 * Stand-in for the BungeeCord proxy, which no registry serves. It loads the plug-in jars of a plugins
 * folder with the API's own PluginManager, as the proxy does, then reads standard input a line at a
 * time: "ping ONLINE MAX" fires a server-list ping and prints its description, any other line runs
 * as a console command.
 */
package proxy;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {

    public static PluginManager start(File plugins) {
        ProxyServer proxy = mock(ProxyServer.class);
        when(proxy.getLogger()).thenReturn(Logger.getLogger("Proxy"));
        PluginManager manager = new PluginManager(proxy);
        when(proxy.getPluginsFolder()).thenReturn(plugins);
        when(proxy.getPluginManager()).thenReturn(manager);
        // This mock's config getters return Mockito defaults (null, zero, false), unlike the real
        // proxy, which reads them from its config file.
        when(proxy.getConfig()).thenReturn(mock(ProxyConfig.class));
        ProxyServer.setInstance(proxy);

        manager.detectPlugins(plugins);
        manager.loadPlugins();
        manager.enablePlugins();
        return manager;
    }

    public static ProxyPingEvent ping(PluginManager manager, ServerPing response) {
        // The event gets a null connection and a callback that does nothing, unlike the proxy,
        // which passes the client's connection and sends the response back.
        return manager.callEvent(new ProxyPingEvent(null, response, (event, error) -> { }));
    }

    public static String ping(PluginManager manager, int online, int max) {
        ServerPing response = new ServerPing();
        response.setDescription("Stand-in proxy");
        response.setPlayers(new ServerPing.Players(max, online, null));
        return ping(manager, response).getResponse().getDescription();
    }

    public static void main(String[] args) throws Exception {
        PluginManager manager = start(new File(args.length > 0 ? args[0] : "plugins"));
        CommandSender console = mock(CommandSender.class);
        when(console.hasPermission(any())).thenReturn(true);
        doAnswer(call -> {
            System.out.println((String) call.getArgument(0));
            return null;
        }).when(console).sendMessage(anyString());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            String[] words = line.split(" ");
            if (words[0].equals("ping") && words.length == 3) {
                System.out.println(ping(manager, Integer.parseInt(words[1]), Integer.parseInt(words[2])));
            } else if (!manager.dispatchCommand(console, line)) {
                System.out.println("Unknown command: " + line);
            }
        }
    }
}
