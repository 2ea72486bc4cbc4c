/*
 * Builds the library Runner from the person, network, group and message implementation classes and
 * starts it.
 */
import com.oocourse.spec2.main.Runner;

public class Main {
    public static void main(String[] args) throws Exception {
        Runner runner = new Runner(MyPerson.class, MyNetwork.class,
                MyGroup.class, MyMessage.class);
        runner.run();
    }
}
