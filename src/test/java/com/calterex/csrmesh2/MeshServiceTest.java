/*
 * Checks that setNetworkPassPhrase gives a fixed mesh id for each passphrase, and that two
 * passphrases differing only in the case of their first letter give different ids.
 */
package com.calterex.csrmesh2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MeshServiceTest {

    @Test
    public void aPassphraseGivesTheMeshIdOfItsNetworkKey() {
        MeshService mesh = MeshService.getInstance();
        mesh.setNetworkPassPhrase("simple house");
        assertEquals("6468b120-2e08-31e9-4885-f0405bf9faa1", mesh.getMeshId());
        mesh.setNetworkPassPhrase("Simple house");
        assertEquals("499e1701-de55-670d-bccc-170744cd5761", mesh.getMeshId());
    }
}
