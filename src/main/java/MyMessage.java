/*
 * Holds one message's id, social value and sender, together with either a receiving person or a
 * target group, chosen by which constructor is called. The kind of message is not stored: getType
 * derives it from whether the group field is set.
 */
import com.oocourse.spec2.main.Group;
import com.oocourse.spec2.main.Message;
import com.oocourse.spec2.main.Person;

/**
 * type 0 goes from person1 to person2, type 1 from person1 to every member of group; the field
 * the type does not use stays null.
 */
public class MyMessage implements Message {
    private int id;
    private int socialValue;
    private Person person1;
    private Person person2;
    private Group group;

    public MyMessage(int id, int socialValue, Person person1, Person person2) {
        this.id = id;
        this.socialValue = socialValue;
        this.person1 = person1;
        this.person2 = person2;
    }

    public MyMessage(int id, int socialValue, Person person1, Group group) {
        this.id = id;
        this.socialValue = socialValue;
        this.person1 = person1;
        this.group = group;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getType() {
        // The type comes only from the group field, so the group constructor given a null group
        // yields a type 0 message whose person2 is also null.
        return group == null ? 0 : 1;
    }

    public int getSocialValue() {
        return socialValue;
    }

    @Override
    public Person getPerson1() {
        return person1;
    }

    @Override
    public Person getPerson2() {
        return person2;
    }

    public Group getGroup() {
        return group;
    }
}
