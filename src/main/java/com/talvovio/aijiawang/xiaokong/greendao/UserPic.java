/*
 * Row object for the user picture table: a nullable id key, the user's phone number, and the
 * picture file name, exposed through getUserpic and setUserpic.
 */
package com.talvovio.aijiawang.xiaokong.greendao;

/**
 * Entity stored by Db_userPicDao.
 */
public class UserPic {

    /**
     * Boxed so the key can be null; the one-argument constructor sets only this field.
     */
    private Long id;
    private String tel;
    private String userPic;

    public UserPic() {
    }

    public UserPic(Long id) {
        this.id = id;
    }

    /**
     * Callers build a fresh object with the old id and tel and a new picture name, then pass it to
     * update.
     */
    public UserPic(Long id, String tel, String userPic) {
        this.id = id;
        this.tel = tel;
        this.userPic = userPic;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUserpic() {
        return userPic;
    }

    public void setUserpic(String userPic) {
        this.userPic = userPic;
    }

}
