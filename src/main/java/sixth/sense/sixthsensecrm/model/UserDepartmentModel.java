/*
 * Pairs a user id with a department id and carries the user's full name and department name.
 * toString returns the full name, and with no equals override, instances compare by identity.
 */
package sixth.sense.sixthsensecrm.model;

public class UserDepartmentModel {
    public UserDepartmentModel(String user_id, String department_id, String user_full_name, String deptname) {
        this.user_id = user_id;
        this.department_id = department_id;
        this.user_full_name = user_full_name;
        this.deptname = deptname;
    }

    public String user_id;
    public String department_id;
    public String user_full_name;

    public String deptname;

    @Override
    public String toString() {
        return user_full_name;
    }


}
