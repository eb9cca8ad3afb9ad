package garvitor.bungeemotd;

import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.event.ProxyPingEvent;

public class Values {

    private Config config;
    private List<String> motds;
    private Random randomizer = new Random();

    Values(Config config) {
        this.config = config;
        motds = this.config.getConfig("config.yml").getStringList("motds");
    }

    void reloadMOTD() {
        motds = config.getConfig("config.yml").getStringList("motds");
    }

    /**
     * One entry is picked per ping; with no entries the response keeps its own description.
     * With 5 of 100 players online, "&a%onlineplayers%/%maxplayers%" gives "§a5/100".
     */
    String getMOTD(ProxyPingEvent event) {
        if (motds.isEmpty())
            return event.getResponse().getDescription();

        return motds.get(randomizer.nextInt(motds.size()))
                .replace("&", "§")
                .replace("%newline%", "\n")
                .replace("%onlineplayers%", String.valueOf(event.getResponse().getPlayers().getOnline()))
                .replace("%maxplayers%", String.valueOf(event.getResponse().getPlayers().getMax()));
    }

}
