/*
 * Lets a caller hand the current cpid and cpn strings to whatever implements this interface.
 */
package com.ixvonor.gamecenter.upload;

public interface IPage {

    void setCpid(String cpid);

    void setCpn(String cpn);

}
