// Stand-in for Minecraft's PackRepository: the packs its sources offer, all enabled.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackRepository {
    private final RepositorySource[] sources;
    private final Map<String, Pack> available = new LinkedHashMap<>();

    public PackRepository(RepositorySource... sources) {
        this.sources = sources;
    }

    public void reload() {
        available.clear();
        for (RepositorySource source : sources) {
            source.loadPacks(pack -> available.put(pack.getId(), pack));
        }
    }

    /** Bottom to top: in the order offered, with the packs fixed at the top moved above the rest. */
    public List<Pack> getSelectedPacks() {
        List<Pack> packs = new ArrayList<>(available.values());
        packs.sort(Comparator.comparing(Pack::isFixedTop));
        return packs;
    }
}
