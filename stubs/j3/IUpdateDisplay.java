// Stand-in for the app-update SDK's display callback interface (shortened name j3.IUpdateDisplay); the install
// prompt takes one but calls none of its members.
package j3;

public interface IUpdateDisplay {
}
