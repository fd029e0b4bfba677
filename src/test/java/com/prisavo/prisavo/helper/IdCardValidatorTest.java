/*
 * Checks IdCardValidator.isValidIdCard on 18-character IDs: the check character decides, X is
 * accepted in either case, and the birth date must exist.
 */
package com.prisavo.prisavo.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void checksumDecides() {
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002x"));
        assertTrue(IdCardValidator.isValidIdCard("440301199003071230"));
        // Differs from the valid number before it only in its last character.
        assertFalse(IdCardValidator.isValidIdCard("440301199003071231"));
        assertFalse(IdCardValidator.isValidIdCard("110105194912310020"));
    }

    @Test
    public void birthDateMustExist() {
        // checksum right (6), but 31 February
        assertFalse(IdCardValidator.isValidIdCard("110105194902310026"));
    }
}
