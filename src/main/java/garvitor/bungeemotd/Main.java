/*
 * Wires the plug-in together when it is enabled: one Config feeds Values and Messages, which back
 * the registered ping listener and the bungeemotd command.
 */
package garvitor.bungeemotd;

import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin {

    @Override
    public void onEnable() {
        Config config = new Config(this);
        Values values = new Values(config);
        Messages messages = new Messages(config);

        getProxy().getPluginManager().registerListener(this, new Events(values));
        getProxy().getPluginManager().registerCommand(this, new Commands("bungeemotd", values, messages));
    }
}
