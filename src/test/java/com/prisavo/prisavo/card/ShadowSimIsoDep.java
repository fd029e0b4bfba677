package com.prisavo.prisavo.card;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import com.prisavo.sim.TransitCard;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * IsoDep on a simulated card: the real constructor reads the tag (historical bytes), and
 * transceive goes to the card whose UID is the tag's id while the card is in the field.
 */
@Implements(IsoDep.class)
public class ShadowSimIsoDep extends ShadowIsoDep {
    /** Cards in the field, by UID in hex. */
    static final Map<String, TransitCard> FIELD = new HashMap<>();

    @RealObject
    private IsoDep realIsoDep;

    @Override
    @Implementation
    protected void __constructor__(Tag tag) {
        Shadow.invokeConstructor(IsoDep.class, realIsoDep, ClassParameter.from(Tag.class, tag));
    }

    @Override
    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        TransitCard card = FIELD.get(TransitCard.hexOf(realIsoDep.getTag().getId()));
        if (card == null || !realIsoDep.isConnected()) {
            throw new TagLostException("card left the field");
        }
        return card.transceive(data);
    }
}
