// Stand-in for GridPasswordView's PasswordType: NUMBER hides digits, TEXTVISIBLE shows any text.
package com.jungly.gridpasswordview;

public enum PasswordType {
    NUMBER, TEXTVISIBLE
}
